/*
 * An Exception subclass that carries only a caller-supplied message.
 */
package com.zalmevik.juconnect.hismart.networks.exception

class HiNetworkException(msg: String) : Exception(msg)

//关于返回的异常类的封装

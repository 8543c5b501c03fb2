package com.zalmevik.juconnect.hismart.networks.error;

/**
 * accessToken invalid response.
 */

public class TokenTimeOutEvent {
}

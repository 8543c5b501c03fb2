/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package com.jalveno.oversea.himit2.home.event

class SceneIconGetEvent

/*
 * Carries the id string of a single scene; the id is required.
 */
package com.jalveno.oversea.himit2.home.event

class SceneDeleteEvent(
    var sceneId: String
)

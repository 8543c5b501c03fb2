/*
 * Stand-in for the app's cloud: the data the cloud keeps, in memory.
 */
package standin.cloud

class CloudState {

    /** App releases: below minVersion an update is forced, below latestVersion it is offered. */
    var minVersion = "1.0.0"
    var latestVersion = "1.0.0"

    fun reset() {
        minVersion = "1.0.0"
        latestVersion = "1.0.0"
    }
}

// Stand-in for Firebase Instance ID (com.google.firebase.iid), whose servers can't be reached here:
// it hands the app this install's push token at once, as a completed Task of the served
// play-services-tasks. Written from the app's calls.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** This install's instance id and push token. */
interface InstanceIdResult {
    val id: String
    val token: String
}

class FirebaseInstanceId private constructor() {

    private val result = object : InstanceIdResult {
        override val id = UUID.randomUUID().toString()
        override val token = "fcm-" + UUID.randomUUID()
    }

    /** The token of this process's install, already resolved. */
    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(result)

    companion object {
        private val single by lazy { FirebaseInstanceId() }

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = single
    }
}

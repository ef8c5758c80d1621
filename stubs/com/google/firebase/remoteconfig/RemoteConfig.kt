// Stand-in for Firebase Remote Config (firebase-config is not served here): the `remoteConfig`
// extension on com.google.firebase.Firebase.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

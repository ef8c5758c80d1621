// Stand-in for Firebase Remote Config (firebase-config is not served here): the `remoteConfig`
// extension on com.google.firebase.ktx.Firebase.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

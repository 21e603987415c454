/*
 * Each property calls findViewById on every access and caches nothing. It must be read after the
 * menu layout is set: a missing view fails on the non-null type.
 */
package kotlinx.android.synthetic.main.activity_menu__screen

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import belrenex.nap.R

/**
 * The views of the menu layout that MenuFragment reads, found by id.
 */
val Activity.play_game_button: Button
    get() = findViewById(R.id.play_game_button)

val Activity.show_settings: Button
    get() = findViewById(R.id.show_settings)

val Activity.show_help: Button
    get() = findViewById(R.id.show_help)

val Activity.show_gameservices: Button
    get() = findViewById(R.id.show_gameservices)

val Activity.sign_in_button: Button
    get() = findViewById(R.id.sign_in_button)

val Activity.sign_out_button: Button
    get() = findViewById(R.id.sign_out_button)

val Activity.adContainer: FrameLayout
    get() = findViewById(R.id.adContainer)

package com.nexon.dominations;

import android.app.Activity;

/**
 * Stand-in for one of the game's launcher activities, which the notifications open.
 */
public class DomLauncher extends Activity {
}

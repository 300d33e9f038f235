package com.elvotia.scanner.note;

import android.app.Activity;

/**
 * The effect screen. TODO(issue 6).
 */
public class EffectPDFActivity extends Activity {
}

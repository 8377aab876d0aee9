/* Stand-in for the after-call SDK's base screen (the SDK's own build can't be had): an AppCompatActivity. */
package com.calldorado.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}

/*
 * An activity subclass that adds no behavior to AppCompatActivity.
 */
package com.belvanex.cloud.utils;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionUtils extends AppCompatActivity {
}

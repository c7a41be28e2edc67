/*
 * Shows a static screen by inflating its view binding layout as the content; it holds no state and
 * wires no listeners.
 */
package com.veltezo.meal.ui.manual;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivityManualBinding;

public class ManualActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManualBinding binding = ActivityManualBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}

// Stand-in for the checkout SDK's CheckOutActivity: its pages of payment options (no payment is taken here).
package com.melderel.checkout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class CheckOutActivity extends AppCompatActivity {
    public Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(new ViewPager(this));
        setContentView(binding.viewPager);
    }

    public static final class Binding {
        public final ViewPager viewPager;

        Binding(ViewPager viewPager) {
            this.viewPager = viewPager;
        }
    }
}

/*
 * Shows the fragment stored in the showInfoButton setting inside the content container. When that
 * setting is null, the screen stays empty.
 */
package com.tortavik.lens.camera.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tortavik.lens.databinding.ActivityTortavikInfoViewBinding
import com.tortavik.lens.helpers.TortavikLensHelper

class InfoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTortavikInfoViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTortavikInfoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val infoFragment = TortavikLensHelper.settings.showInfoButton
        infoFragment?.let {
            supportFragmentManager.beginTransaction()
                .add(binding.content.id, it)
                .commit()
        }
    }
}

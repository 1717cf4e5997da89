package com.calsalix.lib_restart

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Host of one game screen: FragmentLauncher starts it with the screen's fragment class name, and the
 * screen's finish() closes it.
 */
class RestartPublicActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_restart_public_activity)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            supportFragmentManager.beginTransaction().add(R.id.fl_root, fragment).commit()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT = "fragment"
    }
}

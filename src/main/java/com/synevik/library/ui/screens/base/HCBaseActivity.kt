package com.synevik.library.ui.screens.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synevik.library.utils.getSyneVikKoin
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/** The library's activities: they resolve from its own container and bind their data once created. */
internal abstract class HCBaseActivity : AppCompatActivity(), KoinComponent {

    /** Starts collecting the view model's data; the views exist by then. */
    abstract fun onBindLiveData()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onBindLiveData()
    }

    final override fun getKoin(): Koin = getSyneVikKoin()
}

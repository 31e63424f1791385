package co.alrarix.sahmi

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import co.alrarix.sahmi.utils.PicassoImageLoadingService

import com.google.firebase.FirebaseApp
import com.jeremyliao.liveeventbus.LiveEventBus

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

import ss.com.bannerslider.Slider

import timber.log.Timber

class MainApplication : MultiDexApplication(), KodeinAware {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Enable MultiDex
        MultiDex.install(this)

        // Image Loading Service
        Slider.init(PicassoImageLoadingService())

        FirebaseApp.initializeApp(this)

        // autoClear(true) lets the bus drop events once observers are gone.
        LiveEventBus.config()
            .supportBroadcast(this)
            .lifecycleObserverAlwaysActive(false)
            .autoClear(true)

        font.calligraphyConfig = CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/iransans_regular.ttf")
            .setFontAttrId(co.alrarix.sahmi.R.attr.fontPath)
            .build()

        // The interceptor is built from the config assigned just above, so that assignment must
        // come first; moved later, the interceptor would get null and the default font would not
        // apply.
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(font.calligraphyConfig))
            .build())
    }

    object font {
        var calligraphyConfig: CalligraphyConfig? = null
    }

    /**
     * Bindings are built lazily on first access, so nothing here runs until something asks for an
     * instance.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@MainApplication))
        bind<Interactor>() with singleton { Interactor() }
        // Casting applicationContext to Application holds because this context is the application
        // itself; the singleton keeps no Activity alive.
        bind<Repository>() with singleton { Repository(instance<Context>().applicationContext as Application) }
    }
}

/*
 * Sets up process-wide services when the app starts and exposes the dependency container the rest
 * of the app draws from. onCreate runs once per process and configures logging, vector resources,
 * the slider's image loader, Firebase, the event bus and a default font applied during view
 * inflation. The font config is built before ViewPump is initialised, so the interceptor receives
 * a non-null value, and it is also kept in the font object for other code to read. The kodein
 * container is built lazily on first access. It binds infrastructure, repositories and factories
 * as singletons, and view models as providers.
 */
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
import org.kodein.di.TT
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

import ss.com.bannerslider.Slider

import timber.log.Timber

/**
 * Implementing KodeinAware lets Android components reach this application's kodein container to
 * retrieve their dependencies.
 */
class MainApplication : MultiDexApplication(), KodeinAware {
    override fun onCreate() {
        super.onCreate()
        // DebugTree sends Timber log calls to Logcat, tagged with the calling class name; it is
        // planted first so later startup steps can already log.
        Timber.plant(Timber.DebugTree())
        // Allows vector drawables referenced from other resources, such as selectors, to load
        // through AppCompat on older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Enable MultiDex
        MultiDex.install(this)

        // Image Loading Service
        Slider.init(PicassoImageLoadingService())

        FirebaseApp.initializeApp(this)

        // Observers receive events only while their lifecycle is active, and autoClear drops held
        // values once an event has no observers left.
        LiveEventBus.config()
            .setContext(this)
            .lifecycleObserverAlwaysActive(false)
            .autoClear(true)

        // Views without a fontPath attribute get the font at Constant.FONT_PATH; the attribute
        // overrides it per view.
        font.calligraphyConfig = CalligraphyConfig.Builder()
            .setDefaultFontPath(Constant.FONT_PATH)
            .setFontAttrId(co.alrarix.sahmi.R.attr.fontPath)
            .build()

        // Once initialised, every inflation that goes through ViewPump's wrapped context passes
        // through the Calligraphy interceptor, which applies the configured font.
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(font.calligraphyConfig))
            .build())
    }

    object font {
        /**
         * Stays null until onCreate assigns it, so any read before application startup finishes
         * sees null.
         */
        var calligraphyConfig: CalligraphyConfig? = null
    }

    /**
     * Kodein.lazy defers running this block until kodein is first read; androidXModule adds the
     * standard Android bindings for this application.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@MainApplication))
        // Each Bind pairs a type token built with TT with a binding; a singleton runs its creator
        // on first retrieval and returns that same instance afterwards.
        Bind(TT(PreferenceProviderType())) with singleton(creator = PreferenceProviderBinding)
        // Unlike the other singletons, this one uses a lambda, and the !! throws
        // NullPointerException at retrieval time if RetrofitFileBinding returns null.
        Bind(TT(FileType())) with singleton { RetrofitFileBinding(this)!! }
        Bind(TT(CacheType())) with singleton(creator = CacheBinding)
        Bind(TT(HttpLoggingInterceptorType())) with singleton(creator = HttpLoggingInterceptorBinding)
        Bind(TT(AuthenticatorType())) with singleton(creator = AuthenticatorBinding)
        Bind(TT(OkHttpClientType())) with singleton(creator = OkHttpClientBinding)
        Bind(TT(ApiClientType())) with singleton(creator = ApiClientBinding)
        Bind(TT(UserRepositoryType())) with singleton(creator = UserRepositoryBinding)
        Bind(TT(TickersRepositoryType())) with singleton(creator = TickersRepositoryBinding)
        Bind(TT(AnalyseFactoryType())) with singleton(creator = AnalyseFactoryBinding)
        Bind(TT(AuthFactoryType())) with singleton(creator = AuthFactoryBinding)
        Bind(TT(AvatarUpdateDialogFactoryType())) with singleton(creator = AvatarUpdateDialogFactoryBinding)
        Bind(TT(CommentsFactoryType())) with singleton(creator = CommentsFactoryBinding)
        Bind(TT(CurrencyFactoryType())) with singleton(creator = CurrencyFactoryBinding)
        Bind(TT(DialogsFactoryType())) with singleton(creator = DialogsFactoryBinding)
        Bind(TT(FaqFactoryType())) with singleton(creator = FaqFactoryBinding)
        Bind(TT(FavoritesFactoryType())) with singleton(creator = FavoritesFactoryBinding)
        Bind(TT(FilterDialogFactoryType())) with singleton(creator = FilterDialogFactoryBinding)
        Bind(TT(FiltersFactoryType())) with singleton(creator = FiltersFactoryBinding)
        Bind(TT(HomeFactoryType())) with singleton(creator = HomeFactoryBinding)
        Bind(TT(InviteFriendsFragmentFactoryType())) with singleton(creator = InviteFriendsFragmentFactoryBinding)
        Bind(TT(MessagesFactoryType())) with singleton(creator = MessagesFactoryBinding)
        Bind(TT(NotActiveDialogFactoryType())) with singleton(creator = NotActiveDialogFactoryBinding)
        Bind(TT(ProfileFactoryType())) with singleton(creator = ProfileFactoryBinding)
        Bind(TT(SignalFactoryType())) with singleton(creator = SignalFactoryBinding)
        Bind(TT(SplashFactoryType())) with singleton(creator = SplashFactoryBinding)
        Bind(TT(StockInfoFactoryType())) with singleton(creator = StockInfoFactoryBinding)
        Bind(TT(SubscriptionFactoryType())) with singleton(creator = SubscriptionFactoryBinding)
        Bind(TT(SupportFactoryType())) with singleton(creator = SupportFactoryBinding)
        Bind(TT(TermsDialogFactoryType())) with singleton(creator = TermsDialogFactoryBinding)
        Bind(TT(TopsFactoryType())) with singleton(creator = TopsFactoryBinding)
        Bind(TT(UpdateDialogFactoryType())) with singleton(creator = UpdateDialogFactoryBinding)
        // A provider runs its binding on every retrieval, so each request gets a new view model
        // rather than the shared instance a singleton would give.
        Bind(TT(AnalyseViewModelType())) with provider(AnalyseViewModelBinding)
        Bind(TT(AuthViewModelType())) with provider(AuthViewModelBinding)
        Bind(TT(CommentsViewModelType())) with provider(CommentsViewModelBinding)
        Bind(TT(CurrencyViewModelType())) with provider(CurrencyViewModelBinding)
        Bind(TT(DialogsViewModelType())) with provider(DialogsViewModelBinding)
        Bind(TT(FaqViewModelType())) with provider(FaqViewModelBinding)
        Bind(TT(FavoritesViewModelType())) with provider(FavoritesViewModelBinding)
        Bind(TT(FilterDialogViewModelType())) with provider(FilterDialogViewModelBinding)
        Bind(TT(FiltersViewModelType())) with provider(FiltersViewModelBinding)
        Bind(TT(HomeViewModelType())) with provider(HomeViewModelBinding)
        Bind(TT(MessagesViewModelType())) with provider(MessagesViewModelBinding)
        Bind(TT(ProfileViewModelType())) with provider(ProfileViewModelBinding)
        Bind(TT(SignalViewModelType())) with provider(SignalViewModelBinding)
        Bind(TT(SplashViewModelType())) with provider(SplashViewModelBinding)
        Bind(TT(StockInfoViewModelType())) with provider(StockInfoViewModelBinding)
        Bind(TT(SubscriptionViewModelType())) with provider(SubscriptionViewModelBinding)
        Bind(TT(SupportViewModelType())) with provider(SupportViewModelBinding)
        Bind(TT(TermsViewModelType())) with provider(TermsViewModelBinding)
        Bind(TT(TopsViewModelType())) with provider(TopsViewModelBinding)
    }
}

/*
 * Each nested class hands the shared Factory base a lambda that captures its constructor's
 * repositories and builds one view model. The base runs that lambda on every create call, so each
 * call yields a new instance. Constructor parameter order is each factory's own, and seven of the
 * two-repository factories pass the repositories to the view model in the reverse order.
 */
package co.alrarix.sahmi.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.alrarix.sahmi.data.repositories.TickersRepository
import co.alrarix.sahmi.data.repositories.UserRepository
import co.alrarix.sahmi.ui.analyse.AnalyseViewModel
import co.alrarix.sahmi.ui.auth.AuthViewModel
import co.alrarix.sahmi.ui.comments.CommentsViewModel
import co.alrarix.sahmi.ui.currency.CurrencyViewModel
import co.alrarix.sahmi.ui.dialogs.DialogsViewModel
import co.alrarix.sahmi.ui.faq.FaqViewModel
import co.alrarix.sahmi.ui.favorites.FavoritesViewModel
import co.alrarix.sahmi.ui.filters.FilterDialogViewModel
import co.alrarix.sahmi.ui.filters.FiltersViewModel
import co.alrarix.sahmi.ui.home.HomeViewModel
import co.alrarix.sahmi.ui.messages.MessagesViewModel
import co.alrarix.sahmi.ui.profile.ProfileViewModel
import co.alrarix.sahmi.ui.signal.SignalViewModel
import co.alrarix.sahmi.ui.splash.SplashViewModel
import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel
import co.alrarix.sahmi.ui.subscription.SubscriptionViewModel
import co.alrarix.sahmi.ui.support.SupportViewModel
import co.alrarix.sahmi.ui.terms.TermsViewModel
import co.alrarix.sahmi.ui.tops.TopsViewModel

/**
 * One factory per screen, each creating that screen's ViewModel from the repositories the Kodein
 * bindings pass in.
 */
object ViewModelsFactory {

    /**
     * create never looks at modelClass and returns whatever the lambda builds. A factory must
     * therefore be used only with the class its lambda produces, and a mismatch is not caught
     * here.
     */
    abstract class Factory(private val creator: () -> ViewModel) : ViewModelProvider.Factory {
        /**
         * T is erased at runtime, so this cast performs no check; the annotation only silences the
         * compiler's warning.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
    }

    class AnalyseFactory(userRepo: UserRepository, repository: TickersRepository) :
        Factory({ AnalyseViewModel(userRepo, repository) })

    class AuthFactory(repository: UserRepository) : Factory({ AuthViewModel(repository) })

    /**
     * Builds a ProfileViewModel, the same class ProfileFactory builds, from a UserRepository
     * alone.
     */
    class AvatarUpdateDialogFactory(repository: UserRepository) : Factory({ ProfileViewModel(repository) })

    class CommentsFactory(userRepo: UserRepository, tickerRepo: TickersRepository) :
        Factory({ CommentsViewModel(userRepo, tickerRepo) })

    class CurrencyFactory(userRepo: UserRepository, repository: TickersRepository) :
        Factory({ CurrencyViewModel(userRepo, repository) })

    class DialogsFactory(userRepo: UserRepository, repository: TickersRepository) :
        Factory({ DialogsViewModel(userRepo, repository) })

    class FaqFactory(userRepository: UserRepository) : Factory({ FaqViewModel(userRepository) })

    /**
     * Takes tickers first but passes user first to FavoritesViewModel; because the two repository
     * types differ, the compiler rejects an argument swapped by mistake.
     */
    class FavoritesFactory(tickersRepository: TickersRepository, userRepository: UserRepository) :
        Factory({ FavoritesViewModel(userRepository, tickersRepository) })

    /**
     * FilterDialogViewModel takes only the user repository, unlike FiltersViewModel below, which
     * also takes tickers.
     */
    class FilterDialogFactory(repository: UserRepository) : Factory({ FilterDialogViewModel(repository) })

    class FiltersFactory(userRepo: UserRepository, repository: TickersRepository) :
        Factory({ FiltersViewModel(userRepo, repository) })

    /**
     * HomeViewModel also comes from InviteFriendsFragmentFactory, NotActiveDialogFactory and
     * UpdateDialogFactory, each with this same tickers-then-user constructor and user-then-tickers
     * call.
     */
    class HomeFactory(repoTickers: TickersRepository, repository: UserRepository) :
        Factory({ HomeViewModel(repository, repoTickers) })

    class InviteFriendsFragmentFactory(repoTickers: TickersRepository, repository: UserRepository) :
        Factory({ HomeViewModel(repository, repoTickers) })

    class MessagesFactory(repository: UserRepository) : Factory({ MessagesViewModel(repository) })

    class NotActiveDialogFactory(repoTickers: TickersRepository, repository: UserRepository) :
        Factory({ HomeViewModel(repository, repoTickers) })

    class ProfileFactory(repository: UserRepository) : Factory({ ProfileViewModel(repository) })

    /**
     * The Signal and Tops factories follow the same reversed order as FavoritesFactory.
     */
    class SignalFactory(tickersRepository: TickersRepository, userRepository: UserRepository) :
        Factory({ SignalViewModel(userRepository, tickersRepository) })

    /**
     * Here the constructor order already matches SplashViewModel, so the arguments pass straight
     * through.
     */
    class SplashFactory(repository: UserRepository, repoTickers: TickersRepository) :
        Factory({ SplashViewModel(repository, repoTickers) })

    class StockInfoFactory(userRepo: UserRepository, repository: TickersRepository) :
        Factory({ StockInfoViewModel(userRepo, repository) })

    class SubscriptionFactory(userRepository: UserRepository, tickersRepository: TickersRepository) :
        Factory({ SubscriptionViewModel(userRepository, tickersRepository) })

    class SupportFactory(repository: UserRepository) : Factory({ SupportViewModel(repository) })

    class TermsDialogFactory(repository: UserRepository) : Factory({ TermsViewModel(repository) })

    class TopsFactory(tickersRepository: TickersRepository, userRepository: UserRepository) :
        Factory({ TopsViewModel(userRepository, tickersRepository) })

    class UpdateDialogFactory(repoTickers: TickersRepository, repository: UserRepository) :
        Factory({ HomeViewModel(repository, repoTickers) })
}

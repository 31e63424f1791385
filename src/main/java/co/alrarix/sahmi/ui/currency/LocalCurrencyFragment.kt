/*
 * Shows a list of the dollar price followed by gold prices, fetched through CurrencyViewModel.
 * onCreateView gets the view model from a Kodein-provided factory and registers this fragment as
 * its network listener. onViewCreated then sets up the app bar, attaches the adapter and sends the
 * request. The result comes back through the NetworkListener callbacks, where onSuccess uses the
 * request id to hand the data to updateUI. The loading panel is shown when a request starts and
 * hidden on success or failure.
 */
package co.alrarix.sahmi.ui.currency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentCurrencyBinding
import co.alrarix.sahmi.model.Currency
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.toCurrencyFormat
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class LocalCurrencyFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: CurrencyViewModel
    private val adapter = GroupAdapter<ViewHolder>()

    // Requests
    private val reqGetCurrency = 1

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    /**
     * The result is cast to Currency only when the id is reqGetCurrency; for any other id the
     * callback only hides the loading panel.
     */
    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()

        when (requestId) {
            reqGetCurrency -> updateUI(t as Currency)
        }
    }

    /**
     * On failure the panel is hidden but nothing is shown, so the list stays as it was, which is
     * empty on first load.
     */
    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The factory is a delegated property, so Kodein resolves it when ViewModelProviders first
        // reads it.
        val factory: ViewModelsFactory.CurrencyFactory by instance()

        val binding = DataBindingUtil.inflate<FragmentCurrencyBinding>(
            inflater,
            R.layout.fragment_currency,
            container,
            false
        )
        viewModel = ViewModelProviders.of(this, factory).get(CurrencyViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // This must be set before initMain sends the request in onViewCreated, or the callbacks
        // would not reach this fragment.
        viewModel.networkListener = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMain()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initMain() {
        // Listeners
        initListeners()

        // Title bar
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
        requireView().findViewById<TextView>(R.id.appBarTitle).text = "دلار / طلا"
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle)
            .setImageResource(R.drawable.ic_home_action_4)

        // Adapter
        adapter.clear()
        requireView().findViewById<RecyclerView>(R.id.listCurrency).adapter = adapter

        // Get currency
        viewModel.getCurrencyRemote(reqGetCurrency)
    }

    /**
     * Rows are appended, not replaced: the dollar row first, with its section label, then one row
     * per gold, so each successful call adds to what is already there.
     */
    private fun updateUI(data: Currency) {
        val dollarAndGolds = data.items.dollarAndGolds
        val dollar = dollarAndGolds.dollar

        adapter.add(
            ListAdapter(
                "ارز",
                dollar.name,
                dollar.price.toString().toCurrencyFormat(),
                dollar.name,
                "تومان"
            )
        )

        // Null golds are dropped before indexing, so for golds [null, A, B] row A gets the gold
        // section label at index 0 and row B gets an empty label.
        dollarAndGolds.golds.filterNotNull().forEachIndexed { index, gold ->
            adapter.add(
                ListAdapter(
                    if (index == 0) "طلا" else "",
                    gold.name,
                    gold.price.toString().toCurrencyFormat(),
                    gold.name,
                    "تومان"
                )
            )
        }
    }

    private fun initListeners() {
        // Back
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            findNavController().navigateUp()
        }
    }
}

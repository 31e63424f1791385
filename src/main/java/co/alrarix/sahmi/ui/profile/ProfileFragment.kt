/*
 * Profile edit screen. The config's user fills the text fields and the avatar, and two spinners
 * choose a province and a city from the province data. Both the config observer and the province
 * observer end in showProvinces, so whichever arrives second sets the selection that matches
 * cityId. Picking a province rebuilds the city spinner through its selection listener. Save sends
 * the fields and the city id through updateProfile. As network listener, the fragment goes back up
 * after a success for reqUpdateProfile.
 */
package co.alrarix.sahmi.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.model.Province
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.showLoadingPanel

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_profile.*

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ProfileFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()
    private lateinit var viewModel: ProfileViewModel
    private val reqUpdateProfile = 1
    /**
     * Filled by the province observer; empty until then, which leaves both spinners empty.
     */
    private var provinces = listOf<Province.Item>()
    /**
     * The user's city id from config, 0 before it arrives. It picks the province and the city to
     * select and is sent on save when no city can be read from the spinners.
     */
    private var cityId = 0

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        if (requestId == reqUpdateProfile) findNavController().navigateUp()
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val factory: ViewModelsFactory.ProfileFactory by instance()
        viewModel = ViewModelProviders.of(this, factory)[ProfileViewModel::class.java]
        viewModel.networkListener = this
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarTitle.text = "پروفایل"
        appBarBtnBack.setOnClickListener { findNavController().navigateUp() }
        // The avatar is changed in its own dialog, not on this screen.
        btnAvatar.setOnClickListener { findNavController().navigate(R.id.avatarUpdateDialog) }

        viewModel.config.observe(viewLifecycleOwner, Observer { config ->
            val user = config.user
            // An empty avatar loads nothing instead of throwing
            Picasso.get().load(user.avatar.ifEmpty { null }).into(imgProfile)
            etFirstName.setText(user.firstName)
            etLastName.setText(user.lastName)
            etDisplayName.setText(user.displayName)
            etEmail.setText(user.email)
            etJob.setText(user.job)
            cityId = user.cityId
            // cityId has to be stored before this call, since showProvinces looks for it among the
            // provinces.
            showProvinces()
        })
        viewModel.province.observe(viewLifecycleOwner, Observer {
            provinces = it.items
            showProvinces()
        })
        // The cities follow the picked province
        spinnerProvince.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // getOrNull turns a position outside provinces into an empty city list instead of
                // throwing.
                val cities = provinces.getOrNull(position)?.cities.orEmpty()
                spinnerCity.adapter = ArrayAdapter(requireContext(), R.layout.row_spinner_profile, R.id.title, cities.map { it.name })
                // A city id not in this province gives -1, which is clamped to the first city. A
                // user with cityId 12 sees city 12 selected only while its own province is picked;
                // any other province starts at its first city.
                spinnerCity.setSelection(maxOf(0, cities.indexOfFirst { it.id == cityId }))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        btnSave.setOnClickListener {
            // Either index can miss, for example before provinces are loaded. The stored cityId is
            // then sent, as text, so the user's city is kept.
            val city = provinces.getOrNull(spinnerProvince.selectedItemPosition)?.cities?.getOrNull(spinnerCity.selectedItemPosition)
            viewModel.updateProfile(
                reqUpdateProfile, etFirstName.text.toString(), etLastName.text.toString(), etEmail.text.toString(),
                etJob.text.toString(), (city?.id ?: cityId).toString(), etDisplayName.text.toString()
            )
        }
    }

    // Selects the province that holds the user's city
    private fun showProvinces() {
        spinnerProvince.adapter = ArrayAdapter(requireContext(), R.layout.row_spinner_profile, R.id.title, provinces.map { it.name })
        // When no province holds cityId, indexOfFirst gives -1 and the first province is selected.
        // The city spinner is filled by the selection listener, not here.
        spinnerProvince.setSelection(maxOf(0, provinces.indexOfFirst { p -> p.cities.any { it.id == cityId } }))
    }
}

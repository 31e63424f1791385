/*
 * Shows a help screen of posts grouped into category tabs, with an in-place text search over the
 * loaded posts. On view creation it asks the view model for categories, and the results come back
 * through the NetworkListener callbacks, tagged by request id. Categories with posts become tabs,
 * and the first category's posts are then requested. Each post result replaces originalData and
 * the list. The search box filters only that in-memory copy, and closing the search restores it.
 */
package co.alrarix.sahmi.ui.faq

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentFaqBinding
import co.alrarix.sahmi.model.Categories
import co.alrarix.sahmi.model.Posts
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hideByAlpha
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class FaqFragment : Fragment(), KodeinAware, NetworkListener {
    override val kodein by kodein()

    private lateinit var viewModel: FaqViewModel
    /**
     * Unfiltered copy of the current category's posts; the search filter always rebuilds the list
     * from here, never from the adapter.
     */
    private var originalData : Posts = Posts()
    /**
     * Single adapter shared by the RecyclerView, the search filter and updateList, each of which
     * clears and refills it.
     */
    private var adapter : GroupAdapter<ViewHolder> = GroupAdapter()

    override fun onStarted(requestId: Int) {
        showLoadingPanel()
    }

    /**
     * Index into the filtered category list of the tab the user last clicked.
     */
    private var activeTab : Int? = null
    // Request ids used to tell the network callbacks apart
    private val reqGetCategories = 1
    private val reqGetPost = 2
    /**
     * Dispatches on the request id given to the view model; for posts, meta is expected to be an
     * Int and is cast without a check.
     */
    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        hideLoadingPanel()
        // A reply that arrives after the user has left has no view to fill.
        if(view == null) return
        if(requestId == reqGetCategories) {
            updateCategoriesList(t as Categories)
        } else if(requestId == reqGetPost) {
            updateList(t as Posts, meta as Int)
        }
    }

    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resolved lazily from the Kodein container bound to this fragment.
        val factory: ViewModelsFactory.FaqFactory by instance()
        val binding : FragmentFaqBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_faq,
            container, false
        )
        viewModel = ViewModelProviders.of(this, factory).get(FaqViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Lets repository results for this view model's calls reach onStarted, onSuccess and
        // onFailure here.
        viewModel.networkListener = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because every helper uses requireView().
        initMain()
    }

    private fun initMain() {
        initListeners()
        requireView().findViewById<TextView>(R.id.appBarTitle)
            .run { text = "آموزش" }
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle)
            .run {
                setImageResource(R.drawable.ic_home_action_4)
            }

        requireView().findViewById<RecyclerView>(R.id.listFaq)
            .run {
                adapter = this@FaqFragment.adapter
            }

        // Tabs stay invisible until categories arrive, when updateCategoriesList slides them in.
        requireView().findViewById<SmartTabLayout>(R.id.filter_tabs)
            .hideByAlpha()

        // Starts the load chain: categories first, then posts for a category once they arrive.
        viewModel.getCategories(reqGetCategories)
    }

    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch)
            .setOnClickListener {
                requireView().findViewById<ConstraintLayout>(R.id.containerSearch).show()
                requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
            }
        requireView().findViewById<AppCompatImageView>(R.id.appBarCloseSearch)
            .setOnClickListener {
                requireView().findViewById<ConstraintLayout>(R.id.containerSearch).gone()
                requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).show()
                requireView().findViewById<EditText>(R.id.etAppBarSearch).setText("")
                // Clearing the text fires onTextChanged with empty text, which restores the full
                // list from originalData.
                KeyboardUtils.hideSoftInput(it)
            }
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack)
            .setOnClickListener {
                findNavController().navigateUp()
            }

        requireView().findViewById<EditText>(R.id.etAppBarSearch).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Before any posts have loaded, typing does nothing.
                if(originalData.isNotEmpty()) {
                    if(requireView().findViewById<EditText>(R.id.etAppBarSearch).text.isEmpty()) {
                        adapter.clear()
                        originalData.forEach {
                            adapter.add(ListFaqAdapter(it))
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.clear()
                        originalData.forEach({ item ->
                            if(item.title.rendered.toLowerCase()
                                    .contains(text.toString().toLowerCase())
                                || item.content.rendered.toLowerCase()
                                    .contains(text.toString().toLowerCase())) {
                                adapter.add(ListFaqAdapter(item))
                            }
                            adapter.notifyDataSetChanged()
                        })
                    }
                }
            }
        })

        adapter.setOnItemClickListener { item, view ->
            findNavController().navigate(R.id.webviewFragment, bundleOf("URL" to (item as ListFaqAdapter).faq.link))
        }
    }

    private fun updateCategoriesList(cats: Categories) {
        // With counts [3, 0, 5] only two tabs are built, and tab positions index into this
        // filtered list, not the raw one.
        val categories = cats.filter { it.count > 0 }

        // Each page is a bare Fragment, so the pager exists only to give the tab strip its titles.
        val adapter = FragmentPagerItemAdapter(
            requireActivity().supportFragmentManager,
            FragmentPagerItems.with(requireContext()).apply {
                categories.forEach {
                    add(it.name, Fragment::class.java)
                }
            }.create()
        )
        try {
            YoYo.with(Techniques.SlideInDown)
                .duration(300)
                .playOn(requireView().findViewById<SmartTabLayout>(R.id.filter_tabs))
            // The ViewPager is created in code and never added to the layout; it just backs the
            // tab strip.
            ViewPager(requireContext()).also { viewpager ->
                viewpager.adapter = adapter
                requireView().findViewById<SmartTabLayout>(R.id.filter_tabs).setViewPager(viewpager)
                // Posted so the scroll runs after the tab strip has been laid out with its new
                // tabs.
                requireView().findViewById<SmartTabLayout>(R.id.filter_tabs).post {
                    try {
                        requireView().findViewById<SmartTabLayout>(R.id.filter_tabs).scrollTo(1000, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

        // Loads the first category only when the list is still empty, so a repeated categories
        // reply does not replace posts already shown.
        if(this.adapter.itemCount == 0) {
            viewModel.getPosts(categories[0].id, reqGetPost)
        }

        requireView().findViewById<SmartTabLayout>(R.id.filter_tabs).setOnTabClickListener {
            // Closes any active search before loading the clicked category's posts.
            requireView().findViewById<AppCompatImageView>(R.id.appBarCloseSearch).callOnClick()
            activeTab = it
            viewModel.getPosts(categories[it].id, reqGetPost)
        }
    }

    private fun updateList(posts: Posts, categoryId: Int) {
        // Reset the search first: its text-change handler still sees the old originalData, and the
        // rebuild below then replaces it.
        requireView().findViewById<AppCompatImageView>(R.id.appBarCloseSearch).callOnClick()
        originalData.clear()
        originalData.addAll(posts)
        adapter.clear()
        posts.forEach {
            adapter.add(ListFaqAdapter(it))
        }

        // Fades the refreshed list in.
        YoYo.with(Techniques.FadeIn)
            .duration(250)
            .playOn(requireView().findViewById<RecyclerView>(R.id.listFaq))
    }
}

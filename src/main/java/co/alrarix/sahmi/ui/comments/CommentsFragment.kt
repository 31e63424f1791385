/*
 * Shows a paged list of comments, either for one ticker, for all tickers when no ticker id is
 * given, or the replies to one comment, and lets the user post comments and replies. The fragment
 * registers itself as the view model's network listener, so each request carries a request id and
 * its results come back through onStarted, onSuccess and onFailure, which branch on that id. Each
 * loaded page goes through updateList, which advances currentPage and appends rows to a Groupie
 * adapter. A scroll listener asks for the next page when the list hits its bottom and no request
 * is pending. replyToComment swaps the send button's listener, and initListeners restores it after
 * a reply succeeds.
 */
package co.alrarix.sahmi.ui.comments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import co.alrarix.sahmi.Constant
import co.alrarix.sahmi.R
import co.alrarix.sahmi.data.network.NetworkListener
import co.alrarix.sahmi.databinding.FragmentCommentsBinding
import co.alrarix.sahmi.model.Comments
import co.alrarix.sahmi.model.ErrorModel
import co.alrarix.sahmi.ui.ViewModelsFactory
import co.alrarix.sahmi.utils.gone
import co.alrarix.sahmi.utils.hide
import co.alrarix.sahmi.utils.hideLoadingPanel
import co.alrarix.sahmi.utils.show
import co.alrarix.sahmi.utils.showLoadingPanel
import co.alrarix.sahmi.utils.MessageAlert

import com.blankj.utilcode.util.KeyboardUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class CommentsFragment : Fragment(), KodeinAware, NetworkListener {

    /**
     * Kodein container taken from the nearest enclosing context; onCreateView resolves the view
     * model factory from it.
     */
    override val kodein by closestKodein()

    /**
     * 0 means no ticker: the title shows the latest-comments text, the add button stays hidden,
     * and rows get ticker symbols.
     */
    private var activeTickerId = 0
    /**
     * A value above 0 switches paging from getComments to getReplies for that comment id.
     */
    private var replyId = 0

    private lateinit var viewModel: CommentsViewModel
    private val adapter = GroupAdapter<ViewHolder>()

    /**
     * Keeps the scroll listener from firing a second page request while one is pending.
     */
    private var commentsRequestInProgress = false
    /**
     * Request ids are passed to the view model and handed back to the listener callbacks, so they
     * must stay distinct for onSuccess to branch correctly.
     */
    private var reqGetComments = 1
    private var reqSendComments = 2
    private var reqSendReaction = 3
    /**
     * Next page to request: it starts at 1, grows by one per loaded page in updateList, and goes
     * back to 1 when a top-level send reloads the list.
     */
    private var currentPage = 1

    override fun onStarted(requestId: Int) {
        // Reactions show no loading panel and do not block paging.
        if (requestId == reqSendReaction)
            return
        // This flag is also set for sends, which pauses scroll paging until a reply arrives; a
        // comments reply clears it, and so does a sent reply's success, which reloads nothing.
        commentsRequestInProgress = true
        showLoadingPanel()
    }

    /**
     * t is cast to what each request returns: Comments for page loads and ErrorModel for sends.
     */
    override fun <T> onSuccess(t: T, requestId: Int, meta: Any?) {
        if (requestId == reqGetComments) {
            commentsRequestInProgress = false
            hideLoadingPanel()
            updateList(t as Comments)
        } else if (requestId == reqSendComments) {
            hideLoadingPanel()
            t as ErrorModel
            MessageAlert.showMessage(t.message, MessageAlert.Status.S)
            requireView().findViewById<MaterialCardView>(R.id.clSendNewComment).gone()
            // The add button is only offered on a single ticker's page, matching the check in
            // initMain.
            if (activeTickerId > 0)
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnAddComment).show()
            requireView().findViewById<EditText>(R.id.etComment).setText("")
            // A non-null meta is the id of the comment being replied to; its reply count is bumped
            // locally instead of reloading the list, and the send button goes back to top-level
            // comments.
            if (meta != null) {
                commentsRequestInProgress = false
                initListeners()
                meta as Int
                // Every adapter item is cast to ListCommentsAdapter, so the adapter must hold only
                // those rows. For example, replying to comment 42 with 3 replies turns that row's
                // count into 4 and redraws it.
                for (i in 0 until adapter.itemCount) {
                    val item = adapter.getItem(i) as ListCommentsAdapter
                    if (item.data.id == meta) {
                        item.data.repliesCount++
                        adapter.notifyItemChanged(i)
                    }
                }
            }
            if (meta == null) {
                // For a top-level send, the rows are cleared and page 1 is reloaded so the new
                // comment appears. That reload's own success clears commentsRequestInProgress.
                adapter.clear()
                currentPage = 1
                viewModel.getComments(currentPage, activeTickerId, reqGetComments)
            }
        } else if (requestId == reqSendReaction) {

        }
    }

    /**
     * Only hides the panel and leaves commentsRequestInProgress as onStarted set it.
     */
    override fun onFailure(requestId: Int, message: String?) {
        hideLoadingPanel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Lazy Kodein delegate, resolved when the factory is first read on the next lines.
        val factory: ViewModelsFactory.CommentsFactory by instance()
        val binding: FragmentCommentsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_comments, container, false)
        viewModel = ViewModelProviders.of(this, factory).get(CommentsViewModel::class.java)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Must be set before any request starts; initMain's first load runs later, in
        // onViewCreated.
        viewModel.networkListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Missing keys fall back to 0, which means all tickers and not a reply thread.
            activeTickerId = arguments?.getInt(Constant.KEY_TICKER_DETAIL, 0) ?: 0
            replyId = arguments?.getInt("REPLY_ID", 0) ?: 0
        }
        initMain()


    }

    private fun initMain() {
        initListeners()
        // If tickers are not loaded or no id matches, the title keeps the layout's text, unless
        // activeTickerId is 0.
        viewModel.tickers.value?.let {
            for (ticker in it.items)
            if (activeTickerId == ticker.id) {
                requireView().findViewById<TextView>(R.id.appBarTitle).text =
                    "نظرات ${ticker.symbolFA}"
            }

        }
        if (activeTickerId == 0)
            requireView().findViewById<TextView>(R.id.appBarTitle).text =
                "آخرین نظرات"

        // Hidden first, then shown only for a specific ticker.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnAddComment).gone()
        if (activeTickerId > 0)
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnAddComment)
                .show()
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnSearch).gone()
        requireView().findViewById<AppCompatImageView>(R.id.appBarImgTitle)
            .setImageResource(R.drawable.ic_chat)
        requireView().findViewById<RecyclerView>(R.id.listComments).adapter = adapter

        // First page, since currentPage is still 1 here.
        if (replyId > 0)
            viewModel.getReplies(currentPage, replyId, reqGetComments)
        else
            viewModel.getComments(currentPage, activeTickerId, reqGetComments)

        requireView().findViewById<RecyclerView>(R.id.listComments)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A false canScrollVertically(1) means the bottom is reached. Both branches
                    // reuse reqGetComments, so their results go through updateList. After page 1
                    // loads, currentPage is 2, so hitting the bottom asks for page 2.
                    if (!recyclerView.canScrollVertically(1) && !commentsRequestInProgress) {
                        if (replyId > 0)
                            viewModel.getReplies(currentPage, replyId, reqGetComments)
                        else
                            viewModel.getComments(currentPage, activeTickerId, reqGetComments)
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
    }

    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.appBarBtnBack).setOnClickListener {
            this.findNavController().navigateUp()
        }
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnAddComment)
            .setOnClickListener {
                // A user with an empty first name is sent to the profile screen instead of getting
                // the send card.
                if (viewModel.config.value!!.user.firstName.isEmpty()) {
                    findNavController().navigate(R.id.profileFragment)
                    MessageAlert.showMessage("جهت ارسال نظر شما باید حساب کاربری خود را تکمیل کنید.")
                    return@setOnClickListener
                }
                requireView().findViewById<EditText>(R.id.etComment).hint = "نظر خود را ارسال کنید."
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnAddComment)
                    .gone()
                requireView().findViewById<MaterialCardView>(R.id.clSendNewComment).show()
                requireView().findViewById<EditText>(R.id.etComment).requestFocus()
                KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.etComment))
                // Both animations play on the same card at once, 350 ms each.
                YoYo.with(Techniques.SlideInUp)
                    .duration(350)
                    .playOn(requireView().findViewById<MaterialCardView>(R.id.clSendNewComment))
                YoYo.with(Techniques.ZoomIn)
                    .duration(350)
                    .playOn(requireView().findViewById<MaterialCardView>(R.id.clSendNewComment))
            }

        // Top-level send passes null as the reply target, which onSuccess treats as a full reload.
        requireView().findViewById<Button>(R.id.btnSendComment).setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            val comment = requireView().findViewById<EditText>(R.id.etComment).text.toString()
            // A trimmed length under 6 is refused; for example, "  hello " trims to 5 characters
            // and is rejected.
            if (comment.trim().length < 6) {
                MessageAlert.showMessage("طول نظر کوتاه است")
                return@setOnClickListener
            }
            viewModel.sendComment(comment, activeTickerId, null, reqSendComments)
        }
    }

    /**
     * Appends rather than replaces, and counts the page as loaded even when its data is empty.
     */
    private fun updateList(comments: Comments) {
        currentPage++
        comments.data.forEachIndexed { _, data ->
            var tickerSymbolFa = ""
            var tickerId = 0
            // tickerSymbolFa is filled only on the all-tickers screen, so rows on a ticker's own
            // page get an empty symbol. tickerId stays 0 when the ticker is not in the loaded
            // list.
            viewModel.tickers.value?.let {
                for (ticker in it.items) {
                    if (ticker.id == data.tickerId) {
                        if (activeTickerId == 0)
                            tickerSymbolFa = ticker.symbolFA
                        tickerId = ticker.id
                    }
                }
            }
            adapter.add(ListCommentsAdapter(data, tickerSymbolFa, this, tickerId))
        }
        // The not-found label depends on the total number of rows, not on this page's count.
        if (adapter.itemCount > 0)
            requireView().findViewById<TextView>(R.id.tvNotFound).hide()
        else
            requireView().findViewById<TextView>(R.id.tvNotFound).show()

    }

    /**
     * Opens the send card through the add button's handler, then replaces the send listener so
     * that later sends reply to this comment. That replacement lasts until the reply is sent.
     */
    fun replyToComment(data: Comments.Data, tickerId: Int) {
        // callOnClick runs the add handler even while the button is gone, so the profile check
        // also guards replies.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.btnAddComment).callOnClick()
        requireView().findViewById<EditText>(R.id.etComment).hint =
            "پاسخ به نظر ${data.userInfo.name}"
        requireView().findViewById<Button>(R.id.btnSendComment).setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            val comment = requireView().findViewById<EditText>(R.id.etComment).text.toString()
            if (comment.trim().length < 6) {
                MessageAlert.showMessage("طول نظر کوتاه است")
                return@setOnClickListener
            }
            // Uses the row's tickerId rather than activeTickerId, so replies made on the
            // all-tickers screen go to the comment's own ticker.
            viewModel.sendComment(comment, tickerId, data.id, reqSendComments)
        }
    }

    /**
     * onSuccess does nothing with the reaction result, so the row itself must reflect the change.
     */
    fun sendReaction(isLiked: Boolean, id: Int) {
        viewModel.sendReaction(
            if (isLiked)
                "like"
            else
                "dislike", id, reqSendReaction
        )
    }

    fun navigateToStockComment(id: Int) {
        // Opens a new instance of this same fragment scoped to one ticker. navigateReply does the
        // same through the REPLY_ID key that onViewCreated reads.
        this.findNavController().navigate(R.id.commentsFragment, bundleOf(Constant.KEY_TICKER_DETAIL to id))
    }

    fun navigateReply(id: Int) {
        this.findNavController().navigate(R.id.commentsFragment, bundleOf("REPLY_ID" to id))
    }
}

package sas.sipremcol.co.utils.ui.views.recyclerWithStates

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sas.sipremcol.co.feature.base.R

/**
 * A list with a loading, an empty and an error state in its place; one of the four shows at a time.
 */
class RecyclerViewWithStates(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_recycler_with_states, this, true)
    }

    private val recyclerView: RecyclerView = findViewById(R.id.rws_recyclerView)!!
    private val loadingView: View = findViewById(R.id.rws_loading)!!
    private val textLoading: TextView = findViewById(R.id.rws_textLoading)!!
    private val emptyView: View = findViewById(R.id.rws_empty)!!
    private val textEmptyTitle: TextView = findViewById(R.id.rws_textEmptyTitle)!!
    private val textEmptyMessage: TextView = findViewById(R.id.rws_textEmptyMessage)!!
    private val textError: TextView = findViewById(R.id.rws_textError)!!

    /** Sets up the list and shows the loading state until the data arrives. */
    fun instanceRecyclerView(
        nestedScrollingEnabled: Boolean,
        adapter: RecyclerView.Adapter<*>,
        layoutManager: RecyclerView.LayoutManager,
        itemDecoration: RecyclerView.ItemDecoration,
        withAnimationItems: Boolean,
        loadingText: String = context.getString(R.string.ui_loading)
    ) {
        recyclerView.isNestedScrollingEnabled = nestedScrollingEnabled
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        if (!withAnimationItems) recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        textLoading.text = loadingText
        showLoadingView()
    }

    fun showLoadingView() = show(loadingView)

    fun showRecyclerView() = show(recyclerView)

    /** The list when it has items, otherwise the empty state with its title and description. */
    fun showRecyclerView(dataSize: Int, noDataText: CharSequence, noDataDescription: CharSequence) {
        if (dataSize > 0) return show(recyclerView)
        textEmptyTitle.text = noDataText
        textEmptyMessage.text = noDataDescription
        show(emptyView)
    }

    /** The same, under the argument names the older print dialog uses. */
    fun showRecyclerView(itemCount: Int, titleEmpty: String, msgEmpty: String) =
        showRecyclerView(dataSize = itemCount, noDataText = titleEmpty, noDataDescription = msgEmpty)

    fun showErrorView(message: String) {
        textError.text = message
        show(textError)
    }

    private fun show(view: View) {
        listOf(recyclerView, loadingView, emptyView, textError).forEach {
            it.visibility = if (it == view) View.VISIBLE else View.GONE
        }
    }
}

/*
 * Shows lists of app.ui.Item in RecyclerViews. bindItems reuses the list view's ItemAdapter, or
 * builds one on first use for a lifecycle owner, and hands it the new list. ItemAdapter compares
 * the new list with the old one through the items' own isSameItem and hasSameContent. For each row
 * it picks a layout from the item's type, inflates that layout by its id, and fills the matching
 * binding class with the item and the shared lifecycle wrapper. The view type and the layout id
 * are the same number, so no lookup table sits between them.
 */
package com.cymetor.corentium.android.binding.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dataset.summary.GraphTimeUnit
import app.dataset.summary.SeriesInfo
import app.device.datasets.NoDatasetsItem
import app.devices.view.item.DeviceItemState
import app.dialog.MeasurementModel
import app.dialog.TitledItem
import app.message.item.MessageItem
import app.navigation.items.HeaderItems
import app.navigation.items.SelectableItem
import app.ui.Item
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.ActionButtonBinding
import com.cymetor.corentium.android.databinding.DatasetBindingImpl
import com.cymetor.corentium.android.databinding.DatasetInfoBinding2
import com.cymetor.corentium.android.databinding.DateSectionBinding
import com.cymetor.corentium.android.databinding.DeviceItemBinding2
import com.cymetor.corentium.android.databinding.DeviceMeasurementsBindingImpl
import com.cymetor.corentium.android.databinding.NoDatasetsBinding
import com.cymetor.corentium.android.databinding.SectionContentBinding
import com.cymetor.corentium.android.databinding.TitleTextBinding
import com.cymetor.pro.android.R

/**
 * Every list of the app: an adapter over app.ui.Item lists that shows each item in the row layout
 * of its type, bound through that layout's binding class for the owner's lifecycle.
 */
object ListBindings {
    /**
     * The owner is wrapped once here, so every row bound by the adapter shares this one
     * LifecycleOwnerWrapper.
     */
    @JvmStatic
    fun createAdapter(lifecycleOwner: LifecycleOwner) = ItemAdapter(LifecycleOwnerWrapper(lifecycleOwner))

    /** Shows the items in the list view, through an adapter made for the view's owner on first use. */
    @JvmStatic
    fun bindItems(recyclerView: RecyclerView, items: List<Item>?) {
        // The owner comes from the binding of the layout that holds the list view, if that binding
        // has one. Otherwise it comes from the view's context, which must then be a LifecycleOwner
        // or the cast throws ClassCastException. An adapter of any other class is replaced by a
        // new ItemAdapter.
        val adapter = recyclerView.adapter as? ItemAdapter
            ?: createAdapter(DataBindingUtil.findBinding<ViewDataBinding>(recyclerView)?.lifecycleOwner
                ?: recyclerView.context as LifecycleOwner).also { recyclerView.adapter = it }
        // A null list is passed on as is; ListAdapter.submitList treats null as no items and
        // clears the rows.
        adapter.A(items)
    }
}

/**
 * ListAdapter runs the diff on a background executor, so isSameItem and hasSameContent are called
 * off the main thread.
 */
class ItemAdapter(private val lifecycleOwnerWrapper: LifecycleOwnerWrapper) :
    ListAdapter<Item, ItemAdapter.Row>(object : DiffUtil.ItemCallback<Item>() {
        /**
         * Matches an old and a new entry as the same item, so its row is moved or updated rather
         * than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.isSameItem(newItem)
        /**
         * Asked only for pairs that areItemsTheSame matched. False rebinds the row in place.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem.hasSameContent(newItem)
    }) {

    // Keeps the row's binding, so onBindViewHolder can set its variables without looking it up
    // again.
    class Row(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /** Replaces the items shown. */
    fun A(items: List<Item>?) = submitList(items)

    // The returned layout id is also the view type that onCreateViewHolder inflates. A SeriesInfo
    // picks between two layouts: timeUnit DATE gives view_tampering_event_date, and any other unit
    // gives the hour layout. Branches are tried in order, so an item that is more than one of
    // these types takes the first match. An item of any other type throws, so each new item type
    // needs a branch here.
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is MeasurementModel -> R.layout.item_dataset
        is HeaderItems -> R.layout.item_device_measurement
        is TitledItem -> R.layout.item_device_section_header
        is DeviceItemState -> R.layout.item_discovered_device
        is SelectableItem -> R.layout.item_load_more
        is MessageItem -> R.layout.item_message
        is NoDatasetsItem -> R.layout.item_no_datasets
        is SeriesInfo ->
            if (item.timeUnit == GraphTimeUnit.DATE) R.layout.view_tampering_event_date else R.layout.view_tampering_event_hour
        else -> throw IllegalArgumentException("No row layout for ${item::class.java.name}")
    }

    // attachToParent is false because RecyclerView adds the row view to itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    // getItem is read again at bind time, so the row shows the item now at this position of the
    // current list.
    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = getItem(position)
        // Each cast relies on getItemViewType having chosen this binding's layout from the same
        // item; a mismatch throws ClassCastException. A binding that matches no branch gets no
        // variables.
        when (val binding = holder.binding) {
            is DatasetBindingImpl -> { binding.setDataset(item as MeasurementModel); binding.setReport(lifecycleOwnerWrapper) }
            is DeviceMeasurementsBindingImpl -> { binding.setDeviceState(item as HeaderItems); binding.setViewModel(lifecycleOwnerWrapper) }
            is TitleTextBinding -> { binding.setTitleSource(item as TitledItem); binding.setDisplayModel(lifecycleOwnerWrapper) }
            is DeviceItemBinding2 -> { binding.setDeviceItem(item as DeviceItemState); binding.setDisplayModel(lifecycleOwnerWrapper) }
            is ActionButtonBinding -> { binding.setActionItem(item as SelectableItem); binding.setDisplayModel(lifecycleOwnerWrapper) }
            is DateSectionBinding -> { binding.setViewModel(item as MessageItem); binding.setState(lifecycleOwnerWrapper) }
            is SectionContentBinding -> { binding.setItem(item as SeriesInfo); binding.setViewModel(lifecycleOwnerWrapper) }
            is DatasetInfoBinding2 -> { binding.setDeviceData(item as SeriesInfo); binding.setDataset(lifecycleOwnerWrapper) }
            is NoDatasetsBinding -> { binding.setItem(item as NoDatasetsItem); binding.setDisplayModel(lifecycleOwnerWrapper) }
        }
        // Applies the values now rather than on the next frame, so the row has its final content
        // before RecyclerView measures it.
        holder.binding.executePendingBindings()
    }
}

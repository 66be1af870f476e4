/*
 * Shows a selectable list whose first row stands for the customer and each following row for one
 * of that customer's trading points. setup(customer) loads the trading points and redraws the
 * whole list, and both holder types inflate the same layout. The selection lives in
 * selectedAccount, where -1 means the customer row and any other value is a trading point id.
 * Clicking a row writes its value there and passes it to onItemClick, and each later bind reads it
 * to pick the checked or unchecked icon.
 */
package com.bravenia.client.delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.client.R
import com.bravenia.client.databinding.AccountItemLayoutBinding
import com.bravenia.core.data.model.Customer
import com.bravenia.core.data.model.TradingPoint

class MerchantsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var customer: Customer? = null
    private var merchantAccounts: List<TradingPoint> = emptyList()
    var onItemClick: (Long) -> Unit = {}
    /**
     * Selection key shared by both row types: -1 checks the customer row, any other value checks
     * the trading point with that id, so the list starts with the customer row checked.
     */
    var selectedAccount: Long = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_item_layout, parent, false)
        // Both view types use one layout; only the holder class differs, and that decides how
        // onBindViewHolder fills the row.
        return if (viewType == TYPE_CUSTOMER) {
            CustomerViewHolder(view)
        } else AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 is the customer row, trading points follow it
        when (holder) {
            is CustomerViewHolder -> holder.setup()
            is AccountViewHolder -> holder.setup(merchantAccounts[position - 1])
        }
    }

    /**
     * One extra row for the customer, so an empty trading point list still shows one row; for
     * example 3 points give 4 rows.
     */
    override fun getItemCount() = merchantAccounts.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) TYPE_CUSTOMER else TYPE_MERCHANT

    inner class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: AccountItemLayoutBinding = AccountItemLayoutBinding.bind(itemView)

        fun setup() {
            val isSelected = selectedAccount == -1L
            val pic =
                if (isSelected) R.drawable.ic_check_rb_violet else R.drawable.ic_uncheck_rb_soft
            binding.name.text = itemView.context.getString(R.string.client)
            binding.selected.setImageDrawable(ContextCompat.getDrawable(itemView.context, pic))
            binding.root.setOnClickListener {
                // Resets the shared key to the customer value before reporting it, so onItemClick
                // always receives -1 from this row.
                selectedAccount = -1
                onItemClick.invoke(selectedAccount)
            }
        }
    }

    /**
     * Takes the customer's trading points as rows 1 to n; the full redraw rebinds every row
     * against the current selectedAccount.
     */
    fun setup(customer: Customer) {
        this.customer = customer
        merchantAccounts = customer.tradingPoints
        notifyDataSetChanged()
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: AccountItemLayoutBinding = AccountItemLayoutBinding.bind(itemView)
        fun setup(item: TradingPoint) {
            val isMerchantSelected = item.id == selectedAccount
            val pic = if (isMerchantSelected) R.drawable.ic_check_rb_violet
            else R.drawable.ic_uncheck_rb_soft
            binding.name.text = item.name
            binding.selected.setImageDrawable(ContextCompat.getDrawable(itemView.context, pic))
            binding.root.setOnClickListener {
                selectedAccount = item.id
                onItemClick.invoke(selectedAccount)
            }
            binding.merchant.text = item.merchant?.name
            // The merchant line hides when the trading point has no merchant or its merchant name
            // is null or empty.
            binding.merchant.visibility =
                if (item.merchant?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val TYPE_CUSTOMER = 1
        const val TYPE_MERCHANT = 2
    }
}

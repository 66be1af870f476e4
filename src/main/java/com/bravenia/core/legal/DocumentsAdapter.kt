/*
 * Shows every Document constant as a row, in enum declaration order, and reports a tapped row's
 * document through a callback that the owner replaces.
 */
package com.bravenia.core.legal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravenia.core.R
import com.bravenia.core.databinding.DocumentItemRowBinding

internal class DocumentsAdapter : RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder>() {

    /**
     * Defaults to doing nothing. Each row's listener calls whatever is assigned when the click
     * happens, so it can be set after binding.
     */
    var onDocument: (Document) -> Unit = {}

    override fun getItemCount(): Int {
        return Document.values().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.document_item_row, parent, false)
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        // The position maps directly to the enum ordinal, so position 1 binds TERMS_POLICY.
        holder.setup(Document.values()[position])
    }

    internal inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = DocumentItemRowBinding.bind(itemView)

        fun setup(doc: Document) {
            binding.documentTitleTv.setText(doc.text)
            itemView.setOnClickListener { onDocument(doc) }
        }
    }
}

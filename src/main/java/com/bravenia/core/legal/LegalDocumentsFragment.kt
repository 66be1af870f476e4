/*
 * Shows the legal document list and opens a tapped document's web address in another app. Once the
 * view exists, it calls smoothAnimation on the root, then wires the back handler, the list layout
 * and the adapter callback. The adapter is created lazily, once per fragment instance, and is
 * reused whenever the view is recreated. The callback resolves the document's url resource to a
 * string before building the intent.
 */
package com.bravenia.core.legal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravenia.core.R
import com.bravenia.core.databinding.FragmentLegalDocumentsBinding
import com.bravenia.core.delegate.viewBinding
import com.bravenia.core.ext.onBackPressed
import com.bravenia.core.ext.smoothAnimation

class LegalDocumentsFragment : Fragment(R.layout.fragment_legal_documents) {

    private val bind by viewBinding(FragmentLegalDocumentsBinding::bind)
    private val adapter by lazy { DocumentsAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.smoothAnimation()
        setupViews()
    }

    private fun setupViews() = with(bind) {
        wrapper.onBackPressed = { onBackPressed() }
        val layoutManager = LinearLayoutManager(requireContext())
        documentsList.layoutManager = layoutManager
        adapter.onDocument = { openBrowser(getString(it.url)) }
        documentsList.adapter = adapter
    }

    private fun openBrowser(url: String) {
        // An ACTION_VIEW intent carrying the parsed URI lets the system choose any app that can
        // handle the address.
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        startActivity(intent)
    }
}

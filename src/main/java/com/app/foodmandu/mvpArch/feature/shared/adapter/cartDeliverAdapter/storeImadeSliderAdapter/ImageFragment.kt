/*
 * Shows one image page for the store slider. newInstance puts the image string into the arguments
 * Bundle, onCreate reads it back, onCreateView inflates the view binding, and onViewCreated loads
 * the string into imageView with a placeholder.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.storeImadeSliderAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.foodmandu.databinding.FragmentImageBinding
import com.app.foodmandu.util.extensions.loadImageWithPlaceholder

class ImageFragment : Fragment() {

    /**
     * Holds the string taken from the arguments, which newInstance fills with the image URL.
     */
    private var imageResId: String? = null
    private var binding: FragmentImageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve the image resource ID from fragment arguments
        imageResId = arguments?.getString(ARG_IMAGE_RES_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment using View Binding
        val binding = FragmentImageBinding.inflate(layoutInflater)
        // Kept in a field so onViewCreated can reach the inflated views.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.imageView.loadImageWithPlaceholder(imageResId)
        }
    }

    companion object {
        private const val ARG_IMAGE_RES_ID = "image_res_id"

        /**
         * Passes the image string through arguments instead of a constructor, because the
         * framework keeps a fragment's arguments when it recreates the fragment.
         */
        fun newInstance(imageUrl: String?): ImageFragment = ImageFragment().apply {
            arguments = Bundle().apply { putString(ARG_IMAGE_RES_ID, imageUrl) }
        }
    }
}

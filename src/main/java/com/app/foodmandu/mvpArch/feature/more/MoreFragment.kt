/*
 * Shows the Compose More screen inside a classic fragment: the view comes from a view binding, the
 * composable lambda is set on its compose view once the view exists, and the binding is cleared
 * when the view is destroyed.
 */
package com.app.foodmandu.mvpArch.feature.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import com.app.foodmandu.databinding.FragmentMoreBinding

val moreScreenLambda: @Composable () -> Unit = { MoreScreen() }


class MoreFragment : Fragment() {
    private var binding: FragmentMoreBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMoreBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.composeView?.setContent(moreScreenLambda)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

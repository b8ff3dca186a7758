/*
 * Inflates the profile layout and binds it to the account view model's user. When signed in, it
 * shows the e-mail and, if not empty, the name. When signed out, it shows only the sign-in button,
 * which opens the phone login. The view model is scoped to this fragment.
 */
package com.sollezo.core.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.sollezo.core.R
import com.sollezo.core.ui.auth.SollezoLoginActivity
import com.sollezo.core.viewmodels.AccountViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The signed-in user's name and e-mail, or the way to sign in.
 */
class ProfileFragment : Fragment() {
    private val accountViewModel: AccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvEmail = view.findViewById<TextView>(R.id.tvEmail)
        val btnSignIn = view.findViewById<Button>(R.id.btnSignIn)
        // Started from the activity, so the login result goes to the activity's onActivityResult,
        // not to this fragment's. The user still updates through the session LiveData.
        btnSignIn.setOnClickListener { SollezoLoginActivity.start(requireActivity()) }
        // viewLifecycleOwner stops delivery when the view is destroyed, so the views captured
        // above are never touched afterwards.
        accountViewModel.user.observe(viewLifecycleOwner) { user ->
            tvName.text = user?.name
            tvEmail.text = user?.email
            // A null or empty name hides the name line, while the e-mail line stays visible for
            // any signed-in user.
            tvName.isVisible = !user?.name.isNullOrEmpty()
            tvEmail.isVisible = user != null
            btnSignIn.isVisible = user == null
        }
    }
}

package com.evterex.mewpay.ui.profile

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.evterex.mewpay.R
import com.evterex.mewpay.data.profileupdate.Email
import com.evterex.mewpay.data.profileupdate.Mobile
import com.evterex.mewpay.ui.BaseFragment
import com.evterex.mewpay.ui.home.AccountItemSelcted
import com.evterex.mewpay.utils.MewConstants

// Wires up the text-change listeners on the profile's email and phone
// fields and the click listeners on its buttons.
class ProfileFragment : BaseFragment(), View.OnClickListener,
    AccountItemSelcted {

    lateinit var profileView: View
    lateinit var changeLanguage: ImageView
    lateinit var changePassword: Button
    lateinit var save_btnPassword: Button

    lateinit var addNumber: ImageView
    lateinit var deleteNumber: ImageView
    lateinit var deleteNumberSecond: ImageView

    lateinit var addEmail: ImageView
    lateinit var deleteEmail: ImageView
    lateinit var deleteEmailSecond: ImageView

    lateinit var saveProfile: Button

    fun initEdittextChangeListener() {
        profileView.findViewById<AppCompatEditText>(R.id.email_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every change to the primary email, including clearing it, marks it as updated.
                setPrimaryEmailUpdated(true)
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        profileView.findViewById<AppCompatEditText>(R.id.secondary_first_email_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Only text that is not empty updates emailListOrig. Clearing the field hides the
                // delete icon and leaves the list unchanged.
                val value = p0.toString()
                if (value.isNotEmpty()) {
                    deleteEmail.visibility = View.VISIBLE
                    setSecondaryOneEmailUpdated(true)
                    // Index 0 holds the first secondary email. Entries with a non-zero id get flag
                    // set to 1 when edited; id 0 entries only get their value replaced.
                    if (emailListOrig.size > 0) {
                        if (emailListOrig[0].id != 0) {
                            emailListOrig[0].flag = 1
                            emailListOrig[0].value = value
                        } else {
                            emailListOrig[0].value = value
                        }
                    } else {
                        emailListOrig.add(Email(2, 0, "", value))
                    }
                } else {
                    deleteEmail.visibility = View.INVISIBLE
                    setSecondaryOneEmailUpdated(false)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        profileView.findViewById<AppCompatEditText>(R.id.secondary_second_email_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val value = p0.toString()
                if (value.isNotEmpty()) {
                    setSecondaryTwoEmailUpdated(true)
                    deleteEmailSecond.visibility = View.VISIBLE
                    // Index 1 holds the second secondary email. If the list has fewer than two
                    // entries, the new entry is appended at the end.
                    if (emailListOrig.size > 1) {
                        if (emailListOrig[1].id != 0) {
                            emailListOrig[1].flag = 1
                            emailListOrig[1].value = value
                        } else {
                            emailListOrig[1].value = value
                        }
                    } else {
                        emailListOrig.add(Email(2, 0, "", value))
                    }
                } else {
                    deleteEmailSecond.visibility = View.INVISIBLE
                    setSecondaryTwoEmailUpdated(false)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        profileView.findViewById<EditText>(R.id.mobile_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every change to the primary number marks it as updated, with no length or prefix
                // check.
                setPrimaryMobileUpdated(true)
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        var secondhryValue = ""
        profileView.findViewById<EditText>(R.id.secondary_first_number_et).addTextChangedListener(object : TextWatcher {
            // Saves the text as it was before this edit, so a rejected edit can be undone by
            // writing this value back.
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                secondhryValue = p0.toString()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val fulllength = p0.toString()
                // The extra 4 equals the length of the "+965" prefix, so the limit counts digits
                // after it. For example, a max length of 8 allows 12 characters in total.
                if (fulllength.length > (MewConstants.mobile_number_max_length + 4)) {
                    // Putting back the previous text calls this watcher again with that text.
                    // Returning here stops the over-long value from being stored.
                    profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(secondhryValue)
                    return
                } else if (!fulllength.startsWith("+965")) {
                    profileView.findViewById<EditText>(R.id.secondary_first_number_et).setText(secondhryValue)
                }
                if (fulllength.isNotEmpty()) {
                    setSecondaryOneMobileUpdated(true)
                    deleteNumber.visibility = View.VISIBLE
                    // The first secondary number field maps to index 0 of mobileListOrig. If the
                    // list is empty, a new entry is appended instead.
                    if (mobileListOrig.size > 0) {
                        // Only entries with a non-zero id get flag set to 1 when edited. Entries
                        // with id 0 just take the new value.
                        if (mobileListOrig[0].id != 0) {
                            mobileListOrig[0].flag = 1
                            mobileListOrig[0].value = fulllength
                        } else {
                            mobileListOrig[0].value = fulllength
                        }
                    } else {
                        mobileListOrig.add(Mobile(2, 0, "", fulllength))
                    }
                } else {
                    // Clearing the field resets the updated state and hides the delete icon. Any
                    // existing list entry keeps its last value.
                    setSecondaryOneMobileUpdated(false)
                    deleteNumber.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // Holds the second number field's previous text for the same revert logic as the first
        // field.
        var secondhrySecondValue = ""
        profileView.findViewById<EditText>(R.id.secondary_second_number_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                secondhrySecondValue = p0.toString()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val fulllength = p0.toString()
                // Same length limit and prefix rule as the first secondary number field.
                if (fulllength.length > (MewConstants.mobile_number_max_length + 4)) {
                    profileView.findViewById<EditText>(R.id.secondary_second_number_et).setText(secondhrySecondValue)
                    return
                } else if (!fulllength.startsWith("+965")) {
                    profileView.findViewById<EditText>(R.id.secondary_second_number_et).setText(secondhrySecondValue)
                }

                if (fulllength.isNotEmpty()) {
                    setSecondaryTwoMobileUpdated(true)
                    deleteNumberSecond.visibility = View.VISIBLE
                    // The second field maps to index 1. When the list has fewer than two entries,
                    // the new entry is appended at the end.
                    if (mobileListOrig.size > 1) {
                        if (mobileListOrig[1].id != 0) {
                            mobileListOrig[1].flag = 1
                            mobileListOrig[1].value = fulllength
                        } else {
                            mobileListOrig[1].value = fulllength
                        }
                    } else {
                        mobileListOrig.add(Mobile(2, 0, "", fulllength))
                    }
                } else {
                    setSecondaryTwoMobileUpdated(false)
                    deleteNumberSecond.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Every listed view shares this fragment's onClick, so the views must be initialised before
     * this is called.
     */
    fun setClickListners() {
        changeLanguage.setOnClickListener(this)
        changePassword.setOnClickListener(this)
        save_btnPassword.setOnClickListener(this)
        addNumber.setOnClickListener(this)
        deleteNumber.setOnClickListener(this)
        deleteNumberSecond.setOnClickListener(this)
        addEmail.setOnClickListener(this)
        deleteEmail.setOnClickListener(this)
        deleteEmailSecond.setOnClickListener(this)
        saveProfile.setOnClickListener(this)
    }
}

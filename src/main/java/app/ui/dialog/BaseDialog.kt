package app.ui.dialog

import androidx.appcompat.app.a_2
import androidx.preference.c_2

internal open class BaseDialog : c_2() {

    override fun B(builder: a_2.a_3?) {
        super.B(builder)
        builder?.j(null, null)
        builder?.h(null, null)
        builder?.m(null)
    }

    /**
     * positiveResult is ignored; the subclasses act in their own button listeners instead.
     */
    override fun A(positiveResult: Boolean) {
        // do nothing
    }

}

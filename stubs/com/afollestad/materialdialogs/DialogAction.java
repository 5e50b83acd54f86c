// Stand-in for material-dialogs, which is not served here: the button that a callback answers.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}

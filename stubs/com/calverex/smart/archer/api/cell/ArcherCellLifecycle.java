/* Stand-in for the page callbacks the cell-list SDK passes on to each cell. */
package com.calverex.smart.archer.api.cell;

import android.content.Intent;
import android.os.Bundle;

public interface ArcherCellLifecycle {
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}

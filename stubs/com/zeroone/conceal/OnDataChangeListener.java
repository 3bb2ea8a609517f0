// Stand-in for ConcealPrefRepository's OnDataChangeListener (that library is not served in a form
// this build can use): told of each key written or removed, with the value as stored.
package com.zeroone.conceal;

public interface OnDataChangeListener {
    void onDataChange(String key, String value);
}

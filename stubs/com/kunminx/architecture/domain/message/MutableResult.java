// Stand-in for UnPeek-LiveData's MutableResult (not served here): a LiveData that does not replay
// ("peek") the value set before an observer registered; observers get only later values.
package com.kunminx.architecture.domain.message;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MutableResult<T> extends MutableLiveData<T> {
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /**
     * observeForever stays unwrapped here and replays the last value; UnPeek-LiveData wraps it
     * too.
     */
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        final int registeredAt = version;
        super.observe(owner, new Observer<T>() {
            private int seen = registeredAt;

            @Override
            public void onChanged(T value) {
                if (version > seen) {
                    seen = version;
                    observer.onChanged(value);
                }
            }
        });
    }
}

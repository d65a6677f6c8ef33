package common.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** A value made from this one's (once set) and other's latest values, recomputed when either changes. */
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, block: (A, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        val update = Observer<Any?> { value?.let { result.value = block(it, other.value) } }
        result.addSource(this, update)
        result.addSource(other, update)
    }

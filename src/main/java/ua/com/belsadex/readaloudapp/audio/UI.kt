package ua.com.belsadex.readaloudapp.audio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel

// Receives values off the main thread and hands each one to onChange on the main thread.
fun <T : Any> ReceiveChannel<T>.observeChanges(onChange: (T) -> Unit) = GlobalScope.launch(Dispatchers.Main) {
    val channel = this@observeChanges
    // Stops when the coroutine is cancelled or the channel has been closed.
    while (isActive && !channel.isClosedForReceive) {
        // Waiting happens on Default so Main stays free; a channel that closes meanwhile gives
        // null and ends the loop.
        val changedValue = async(Dispatchers.Default) { channel.receiveOrNull() }.await() ?: break
        onChange(changedValue)
    }
}

package work

import androidx.work.CoroutineWorker

import work.m_2

import kotlinx.coroutines.CoroutineScope

// Hands the worker's foreground info to the future.
fun CoroutineWorker.foregroundInfoTask(future: m_2): suspend CoroutineScope.() -> Unit = {
    future.d.i(foregroundCoroutine())
}

// No foreground info is available for the worker.
suspend fun CoroutineWorker.foregroundCoroutine(): Nothing =
    throw IllegalStateException("Not implemented")

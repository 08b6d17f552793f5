package work

import androidx.work.CoroutineWorker

import work.q_2

import kotlinx.coroutines.CoroutineScope

// Runs the work and hands its result, or its failure, to the worker's future.
fun CoroutineWorker.workResultCoroutine(): suspend CoroutineScope.() -> Unit = {
    try {
        q.i(g() as q_2)
    }catch (t: Throwable){
        // Catching Throwable also routes cancellation to q.j instead of rethrowing it.
        q.j(t)
    }
}

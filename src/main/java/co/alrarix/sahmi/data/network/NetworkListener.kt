package co.alrarix.sahmi.data.network

/**
 * Interface for handling the results of network operations.
 */
interface NetworkListener {
    /**
     * Called when the network request starts.
     *
     * @param requestId A custom identifier <code>Int</code> to differentiate between multiple requests.
     */
    fun onStarted(requestId: Int = 0)

    /**
     * Called when the network request is successful.
     *
     * @param data The result of the operation of generic type T.
     * @param requestId A custom identifier <code>Int</code> to differentiate between multiple requests.
     * @param meta Any additional optional information.
     * @param <T> The type of the result data.
     */
    fun <T> onSuccess(data: T, requestId: Int = 0, meta: Any? = null)

    /**
     * Called when the request fails.
     *
     * @param requestId A custom identifier <code>Int</code> to differentiate between multiple requests.
     * @param message An error message <code>String</code> in some cases.
     */
    fun onFailure(requestId: Int = 0, message: String? = "")
}

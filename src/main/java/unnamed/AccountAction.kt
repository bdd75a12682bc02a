package unnamed

/** A tap on a saved account of the fast login list, or on its delete button. */
interface AccountAction {
    fun onItemClick(position: Int)

    fun removeItem(position: Int)
}

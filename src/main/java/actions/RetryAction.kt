package actions

/**
 * What a button or an error's retry runs: the action that tries again.
 */
typealias RetryAction = () -> Unit

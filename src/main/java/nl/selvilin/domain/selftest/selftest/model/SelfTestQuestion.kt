package nl.selvilin.domain.selftest.selftest.model

sealed class SelfTestQuestion {
    /**
     * Forces every subclass to supply hashCode; data class subclasses generate one automatically.
     */
    abstract override fun hashCode(): Int
}

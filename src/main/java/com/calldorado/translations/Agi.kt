package com.calldorado.translations

/**
 * Sets nothing of its own, so every field keeps what Ox3.RYC assigns.
 */
class Agi : Ox3.RYC()

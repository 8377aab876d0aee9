/*
 * Two MNSI kinds, declared in the order COMPLETE, then PRIMARY_CELL.
 */
package com.pelmelix.m2sdk.business.repositories

enum class MNSI_TYPE {
    COMPLETE,
    PRIMARY_CELL,
}

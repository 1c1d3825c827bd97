/*
 * Empty interface that the model interfaces here extend, giving them a shared supertype with no
 * members.
 */
package com.zennomex.pt.transport.mvp.model

interface Model

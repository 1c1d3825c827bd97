/*
 * Login screen view contract that adds nothing beyond the base View.
 */
package com.zennomex.pt.transport.mvp.view

interface LoginView : View {
}

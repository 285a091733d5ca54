/*
 * Registers the networking singletons into a Koin module: three HttpClient instances told apart by
 * name qualifiers, plus one shared Client and one WebSocketClient.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.chat.WebSocketClient
import com.talvoria.app.shared.chat.getWSClient
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.getLoginClient
import com.talvoria.app.shared.http.getLogoutClient
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object ModulesHttpModuleClosure : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    module.run {
      // Without the name qualifiers, the three HttpClient singletons would share one key and
      // clash, so injection points must ask for the same name.
      single<HttpClient>(named("logoutClient")) { getLogoutClient(get(), get()) }
      single<HttpClient>(named("wsClient")) { getWSClient() }
      // Each get() is resolved by the type of the matching getLoginClient parameter.
      single<HttpClient>(named("loginClient")) { getLoginClient(get(),
          get(),
          get(),
          get(),
          get()) }
      single<Client> { Client() }
      single<WebSocketClient> { WebSocketClient() }
    }
  }
}

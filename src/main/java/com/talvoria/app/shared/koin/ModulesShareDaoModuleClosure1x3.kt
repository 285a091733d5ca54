/*
 * Builds the NGDatabase for Koin from the scope's SqlDriver, plus column adapters for four tables,
 * so custom-typed columns are converted as rows are read and written.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.dao.ChatGroup
import com.talvoria.app.shared.dao.ChatMessage
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.LocalModule
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.cardTypeAdapter
import com.talvoria.app.shared.dao.chatGroupAdapter
import com.talvoria.app.shared.dao.chatTypeAdapter
import com.talvoria.app.shared.dao.commaStringsAdapter
import com.talvoria.app.shared.dao.moduleTypeAdapter
import com.squareup.sqldelight.db.SqlDriver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ModulesShareDaoModuleClosure1x3 : Function2<Scope, ParametersHolder, NGDatabase> {
  /**
   * Adapters go in the positional order the constructor expects, and LocalModule takes two,
   * commaStringsAdapter then moduleTypeAdapter, one per custom-typed column.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): NGDatabase = NGDatabase(scope.get<SqlDriver>(),
      ChatGroup.Adapter(chatGroupAdapter),
      ChatMessage.Adapter(chatTypeAdapter),
      LocalCategory.Adapter(cardTypeAdapter),
      LocalModule.Adapter(commaStringsAdapter, moduleTypeAdapter))
}

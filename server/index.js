// The app's Parse server: parse-server on the local PostgreSQL, listening on 127.0.0.1:1337/parse
// with the app's keys (util/Constants.java), files kept on disk by @parse/fs-files-adapter.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const config = {
  databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@127.0.0.1:5432/stmaryshospice',
  appId: 'YOUR_PARSE_APPLICATION_ID',
  clientKey: 'YOUR_PARSE_CLIENT_KEY',
  masterKey: process.env.MASTER_KEY || 'local-master-key',
  masterKeyIps: ['127.0.0.1', '::1'],
  serverURL: 'http://127.0.0.1:1337/parse',
  filesAdapter: new FSFilesAdapter({ filesSubDirectory: path.join(__dirname, 'files') }),
  allowClientClassCreation: true,
};

(async () => {
  const server = new ParseServer(config);
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(1337, '127.0.0.1', () => console.log('Parse server on http://127.0.0.1:1337/parse'));
})();

#!/usr/bin/env node
// Stand-in for Amazon Athena and AWS Glue, for tests and local runs only. It is a small local HTTP
// server speaking the AWS JSON 1.1 protocol for the few actions the Athena client calls:
// Athena ListDatabases, GetTableMetadata, ListTableMetadata, StartQueryExecution,
// GetQueryExecution and GetQueryResults, and Glue GetTables (paged with NextToken). Every answer
// is computed from the table definitions in a folder: one JSON file per table, for instance
//   {"database": "sales", "name": "orders", "tableType": "EXTERNAL_TABLE",
//    "columns": [{"name": "id", "type": "int", "comment": "Order id"}]}
// tableType defaults to EXTERNAL_TABLE; VIRTUAL_VIEW marks a view. Queries are only parsed for
// their "FROM catalog.database.table": a known table gives its columns and no rows, an unknown
// one fails. Requests are not authenticated.
// Usage: node stubs/athena-glue-stub.js <tables-folder> [port, default 4590] [address, default 127.0.0.1]
'use strict';
const fs = require('fs');
const http = require('http');
const path = require('path');

const folder = process.argv[2];
const port = Number(process.argv[3] || 4590);
const address = process.argv[4] || '127.0.0.1';
if (!folder) {
  console.error('usage: athena-glue-stub.js <tables-folder> [port] [address]');
  process.exit(2);
}
const queries = new Map();
let queryCount = 0;

function tables() {
  return fs.readdirSync(folder).filter((f) => f.endsWith('.json')).sort().map((f) => {
    const t = JSON.parse(fs.readFileSync(path.join(folder, f), 'utf8'));
    return { database: t.database, name: t.name, tableType: t.tableType || 'EXTERNAL_TABLE', columns: t.columns || [] };
  });
}

function same(a, b) {
  return String(a || '').toLowerCase() === String(b || '').toLowerCase();
}

function findTable(database, name) {
  return tables().find((t) => same(t.database, database) && same(t.name, name));
}

class ApiError extends Error {
  constructor(type, message) {
    super(message);
    this.type = type;
  }
}

function athenaColumns(t) {
  return t.columns.map((c) => ({ Name: c.name, Type: c.type, Comment: c.comment }));
}

function tableMetadata(t) {
  return { Name: t.name, TableType: t.tableType, Columns: athenaColumns(t), PartitionKeys: [] };
}

// The result-set type of a column as Athena reports it: base name, precision and scale.
function columnInfo(c, catalog, t) {
  const m = /^\s*(\w+)\s*(?:\(\s*(\d+)\s*(?:,\s*(\d+)\s*)?\))?/.exec(c.type) || [null, c.type];
  let type = m[1].toLowerCase();
  let precision = m[2] ? Number(m[2]) : 0;
  const scale = m[3] ? Number(m[3]) : 0;
  const fixed = { integer: 10, int: 10, bigint: 19, smallint: 5, tinyint: 3, double: 17, float: 17, real: 7, timestamp: 3 };
  if (type === 'string') {
    type = 'varchar';
    precision = 2147483647;
  } else if (type === 'varchar' && !m[2]) {
    precision = 2147483647;
  } else if (type === 'struct') {
    type = 'row';
  } else if (type === 'int') {
    type = 'integer';
  }
  if (!m[2] && fixed[m[1].toLowerCase()]) {
    precision = fixed[m[1].toLowerCase()];
  }
  return { CatalogName: catalog, SchemaName: t.database, TableName: t.name, Name: c.name, Label: c.name, Type: type,
    Precision: precision, Scale: scale, Nullable: 'UNKNOWN', CaseSensitive: type === 'varchar' };
}

function startQuery(body) {
  const id = `q${Date.now().toString(36)}-${++queryCount}`;
  const context = body.QueryExecutionContext || {};
  const q = { id, query: body.QueryString, polls: 0, columns: [], state: 'SUCCEEDED', reason: undefined,
    output: (body.ResultConfiguration || {}).OutputLocation };
  const part = '(?:"([^"]*)"|([\\w-]+))';
  const m = new RegExp(`\\bFROM\\s+${part}(?:\\s*\\.\\s*${part})?(?:\\s*\\.\\s*${part})?`, 'i').exec(body.QueryString || '');
  if (!m) {
    q.state = 'FAILED';
    q.reason = 'NOT_SUPPORTED: only SELECT ... FROM a table is understood here';
  } else {
    const names = [m[1] || m[2], m[3] || m[4], m[5] || m[6]].filter((n) => n !== undefined);
    const table = names[names.length - 1];
    const database = names.length > 1 ? names[names.length - 2] : context.Database;
    const catalog = names.length > 2 ? names[0] : (context.Catalog || 'AwsDataCatalog');
    const t = findTable(database, table);
    if (!t) {
      q.state = 'FAILED';
      q.reason = `TABLE_NOT_FOUND: line 1:15: Table '${catalog}.${database}.${table}' does not exist`;
    } else {
      q.columns = t.columns.map((c) => columnInfo(c, catalog, t));
    }
  }
  queries.set(id, q);
  return { QueryExecutionId: id };
}

function getQuery(id) {
  const q = queries.get(id);
  if (!q) {
    throw new ApiError('InvalidRequestException', `QueryExecution ${id} was not found`);
  }
  return q;
}

const actions = {
  ListDatabases: (b) => {
    const names = [...new Set(tables().map((t) => t.database))].sort();
    return { DatabaseList: names.map((n) => ({ Name: n })) };
  },
  GetTableMetadata: (b) => {
    const t = findTable(b.DatabaseName, b.TableName);
    if (!t) {
      throw new ApiError('MetadataException', `Table ${b.TableName} not found in database ${b.DatabaseName}`);
    }
    return { TableMetadata: tableMetadata(t) };
  },
  ListTableMetadata: (b) => ({ TableMetadataList: tables().filter((t) => same(t.database, b.DatabaseName)).map(tableMetadata) }),
  StartQueryExecution: startQuery,
  GetQueryExecution: (b) => {
    const q = getQuery(b.QueryExecutionId);
    // The first poll finds the query still running, as a real query would be.
    const state = q.polls++ === 0 ? 'RUNNING' : q.state;
    return { QueryExecution: { QueryExecutionId: q.id, Query: q.query, StatementType: 'DML',
      ResultConfiguration: q.output ? { OutputLocation: `${q.output.replace(/\/?$/, '/')}${q.id}.csv` } : {},
      Status: { State: state, StateChangeReason: state === 'FAILED' ? q.reason : undefined } } };
  },
  GetQueryResults: (b) => {
    const q = getQuery(b.QueryExecutionId);
    if (q.state !== 'SUCCEEDED') {
      throw new ApiError('InvalidRequestException', `Query has not yet finished. Current state: ${q.state}`);
    }
    return { UpdateCount: 0, ResultSet: { Rows: [{ Data: q.columns.map((c) => ({ VarCharValue: c.Name })) }],
      ResultSetMetadata: { ColumnInfo: q.columns } } };
  },
  GetTables: (b) => {
    const all = tables().filter((t) => same(t.database, b.DatabaseName));
    if (all.length === 0) {
      throw new ApiError('EntityNotFoundException', `Database ${b.DatabaseName} not found.`);
    }
    const start = b.NextToken ? Number(b.NextToken) : 0;
    const end = start + (b.MaxResults || 100);
    const page = all.slice(start, end).map((t) => ({ Name: t.name, DatabaseName: t.database, TableType: t.tableType,
      StorageDescriptor: { Columns: t.columns.map((c) => ({ Name: c.name, Type: c.type, Comment: c.comment })) } }));
    return end < all.length ? { TableList: page, NextToken: String(end) } : { TableList: page };
  },
};

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const target = String(req.headers['x-amz-target'] || '');
    const action = target.slice(target.indexOf('.') + 1);
    let status = 200;
    let answer;
    try {
      const body = chunks.length ? JSON.parse(Buffer.concat(chunks).toString('utf8')) : {};
      if (!actions[action]) {
        throw new ApiError('UnknownOperationException', `The action ${target} is not served here`);
      }
      answer = actions[action](body);
    } catch (e) {
      status = 400;
      const type = e.type || 'InternalServerException';
      res.setHeader('x-amzn-ErrorType', type);
      answer = { __type: type, Message: e.message };
    }
    const text = JSON.stringify(answer);
    res.writeHead(status, { 'Content-Type': 'application/x-amz-json-1.1', 'Content-Length': Buffer.byteLength(text),
      'x-amzn-RequestId': `stub-${Date.now()}` });
    res.end(text);
  });
});
server.listen(port, address, () => console.log(`Athena and Glue stand-in listening on http://${address}:${port}`));
